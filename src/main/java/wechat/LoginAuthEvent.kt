package wechat

/** The WeChat auth answer posted on the bus, [wechat.login.AuthResult]. */
typealias LoginAuthEvent = wechat.login.AuthResult
