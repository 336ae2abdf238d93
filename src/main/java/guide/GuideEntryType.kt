package guide

enum class GuideEntryType : GuideEntry {
    RECORDINGS
}
