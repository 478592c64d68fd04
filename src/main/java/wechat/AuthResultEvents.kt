package wechat

import wechat.login.AuthResult

// Names under which callers observe the WeChat auth result that WXEntryActivity posts on the bus
// (the bus key is the class name, so each resolves to wechat.login.AuthResult).
typealias LoginResult = AuthResult
typealias WechatAuthResult = AuthResult
typealias LoginAuthEvent = AuthResult
typealias WechatAuthEvent = AuthResult
typealias WechatLoginEvent = AuthResult
