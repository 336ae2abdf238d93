package castsession

import javax.inject.Inject

/** Application-scoped cast session holder, exposed by the application component (castComponent). */
class CastComponent @Inject constructor()
