package levelitem

/** One row of the level page's list (LevelViewModel builds them, the page's binders show them). */
interface LevelListItem
