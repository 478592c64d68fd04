package app.task.reward

import app.lifecycle2.NoviceRewardConfig

// The server reward config's fields under the names ConfigRewardPolicy reads (a zero means unset there).
// rate and limit are the token rate and the reward ceiling; baseline and offset are read from the
// novice reward "show" and "get" amounts (the nearest fields the config has: a judgement call).
internal val NoviceRewardConfig.rate: Int get() = tokenRate
internal val NoviceRewardConfig.limit: Int get() = rewardCeilingValue
internal val NoviceRewardConfig.baseline: Int get() = noviceRewardShow
internal val NoviceRewardConfig.offset: Int get() = noviceRewardGet
