package com.lanvonex.core.component.language

import javax.inject.Inject

/** Application-scoped language handling, exposed by the application component (getLanguageManager). */
class LanguageManager @Inject constructor()
