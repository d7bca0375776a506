package unnamed

/** Where a reported resource was used: a detail page (dynamic or static) or the set-success scene of a kind. */
enum class ClickSource { DYNAMIC, STATIC, SCENE_0, SCENE_1, SCENE_3, SCENE_7, SCENE_8, OTHER_SCENE }
