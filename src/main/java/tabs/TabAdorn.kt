package tabs

/** The badge a main-screen tab wears. */
enum class TabAdorn {
    NORMAL, HOT, NEW
}
