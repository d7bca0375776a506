package unnamed

/** Play state of a desktop audio (3 playing, 4 stopped), for the hot audio list. */
class AudioPlayStateEvent(val voiceId: String?, val state: Int)
