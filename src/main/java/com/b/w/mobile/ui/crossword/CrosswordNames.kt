package com.b.w.mobile.ui.crossword

import app.room.query.DictionaryPreloader
import app.room.query.Idiom
import app.room.query.IdiomDao
import app.room.query.WordDao
import game.progress.LevelState
import game.progress.LevelStatus

/** The answer cell's animated border. */
typealias SegmentedBorderDrawable = BorderAnimationDrawable

// The dictionary DAOs and rows under the names the crossword page uses.
internal fun DictionaryPreloader.getIdiomDao(): IdiomDao = idiomDao
internal fun DictionaryPreloader.getWordDao(): WordDao = wordDao
internal fun IdiomDao.findByNumber(number: Int): List<Idiom> = findById(number)
internal fun WordDao.findWords(id: Int): List<String> = getWords(id)
internal val Idiom.firstWord: String get() = first
internal val Idiom.secondWord: String get() = second

// A level cell's number and state.
internal val LevelState.levelNumber: Int get() = levelInt
internal val LevelState.state: LevelStatus get() = levelStatus
