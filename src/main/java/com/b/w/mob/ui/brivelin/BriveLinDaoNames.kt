package com.b.w.mob.ui.brivelin

import app.db.dao.BriveLinDayTask
import app.db.dao.BriveLinDayTaskDao

/** `PrepopulatedDbLoader.database` already is the DAO; the page asks it for the DAO once more. */
internal fun BriveLinDayTaskDao.briveLinDayTaskDao(): BriveLinDayTaskDao = this

internal suspend fun BriveLinDayTaskDao.updateTask(task: BriveLinDayTask) = update(task)

/** The reward shown on a task row. */
internal val BriveLinDayTask.rewardAmount: Int
    get() = taskReward

/** The step row's text resource, under the name the step adapter reads. */
internal val brivelin.IconTextRes.text: Int
    get() = textRes
