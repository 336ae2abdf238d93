package com.lanvonex.core

/**
 * Common type of the results a stream resume can end in (see PlayerHostPresenter.resumeStream).
 */
abstract class BaseConfig
