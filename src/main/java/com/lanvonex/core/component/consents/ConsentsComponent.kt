package com.lanvonex.core.component.consents

import javax.inject.Inject

/** Application-scoped consents holder, exposed by the application component (consentsComponent). */
class ConsentsComponent @Inject constructor()
