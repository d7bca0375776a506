package unnamed

/** Download progress (0..100) of a desktop audio, or its failure, for the hot audio list. */
class AudioDownloadEvent(val voiceId: String?, val progress: Int, val isFailed: Boolean)
