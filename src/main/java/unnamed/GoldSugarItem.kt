package unnamed

/** The shop page's gold row (只只糖): it shows the wallet's gold, so it carries nothing itself. */
object GoldSugarItem
