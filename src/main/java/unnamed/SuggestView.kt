package unnamed

/** A page that sent a suggestion or a follow feedback; [refreshSuggest] is called once the server took it. */
interface SuggestView : LevelSink {
    fun refreshSuggest()
}
