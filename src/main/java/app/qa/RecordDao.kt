package app.qa

import qa.QaDao

/** The quiz DAO that RecordDaoImpl implements. */
interface RecordDao : QaDao
