package com.lanvonex.easycast

import javax.inject.Inject

/** The application-scoped cast player, exposed by the application component (easyCastPlayer). */
class EasyCastPlayer @Inject constructor()
