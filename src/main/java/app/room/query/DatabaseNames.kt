package app.room.query

import com.b.w.mobile.ui.crossword.db.IdiomDatabase
import com.b.w.mobile.ui.crossword.db.WordDatabase

// The DAOs of the two dictionary databases, read as properties by DictionaryPreloader.
internal val IdiomDatabase.idiomDao: IdiomDao get() = getIdiomDao()
internal val WordDatabase.wordDao: WordDao get() = getWordDao()
