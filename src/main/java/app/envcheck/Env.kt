package app.envcheck

/** The crash-report setup names the environment gates [envcheck.EnvChecker] so. */
typealias Env = envcheck.EnvChecker
