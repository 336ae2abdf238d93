/*
 * Stores the current session as JSON in SharedPreferences, holds it in an in-memory cache, and
 * announces changes through the status subject. setSession writes the new JSON, drops any legacy
 * entry and then emits LoggedIn. clearSession wipes the preferences and emits LoggedOut. Reading
 * falls back from the cache to the stored JSON and then to a legacy entry converted by
 * SessionInfoMapper. The pzuid value lives under its own key.
 */
package com.lanvonex.zsessionmanager.internal.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.lanvonex.zsessionmanager.model.ZSessionInfo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.account2.SessionInfoMapper
import app.account2.SessionInfoV2
import serializer.SessionInfoJsonSerializer

internal class SessionStorage(
    private val sharedPreferences: SharedPreferences,
    private val sessionStatusSubject: BehaviorSubject<SessionStatus>,
    private val sessionMigrationStatusSubject: BehaviorSubject<Boolean>,
    private val sessionInfoV2Mapper: SessionInfoMapper,
    private val sessionInfoJsonSerializer: SessionInfoJsonSerializer,
) {

    fun setSession(zSessionInfo: ZSessionInfo) {
        updateSession(zSessionInfo)
    }

    fun clearSession() {
        updateSession(null)
    }

    private fun updateSession(sessionInfo: ZSessionInfo?) {
        // Set before writing so session returns the new value at once, and reset to null on clear
        // so the getter rereads preferences.
        cachedSession = sessionInfo
        sharedPreferences.edit().run {
            if (sessionInfo != null) {
                remove(DOMAIN_SESSION_KEY)
                saveSession(sessionInfo, this)
            } else {
                // clear removes every key in these preferences, including the pzuid and any legacy
                // session, not only the session.
                clear()
                notifyCleared(this)
            }
        }
    }

    private var cachedSession: ZSessionInfo? = null

    val session: ZSessionInfo?
        get() {
            // Only the legacy path fills cachedSession, so a session found under
            // DOMAIN_SESSION_KEY is deserialized again on each read until setSession runs.
            var sessionInfo = cachedSession
            if (sessionInfo == null) {
                sessionInfo = sharedPreferences.getString(DOMAIN_SESSION_KEY, null)
                    ?.let { deserializeSession(it) }
                if (sessionInfo == null)
                    sessionInfo = loadLegacySession()
            }
            return sessionInfo
        }

    val pzuid: String?
        get() {
            return sharedPreferences.getString(PZUID_KEY, null)
        }

    fun savePzuid(pzuidToken: String) {
        sharedPreferences.edit {
            putString(PZUID_KEY, pzuidToken)
        }
    }

    fun clearPzuid() {
        sharedPreferences.edit {
            remove(PZUID_KEY)
        }
    }

    private fun loadLegacySession(): ZSessionInfo? {
        sharedPreferences.getString(SESSION_KEY, null)
            ?.let { sessionInfoJsonSerializer.deserialize(it, SessionInfoV2::class.java) }
            ?.let { cachedSession = sessionInfoV2Mapper.toSessionInfo(it) }
        return cachedSession
    }

    private fun deserializeSession(json: String): ZSessionInfo? =
        sessionInfoJsonSerializer.deserialize(json, ZSessionInfo::class.java)

    private fun serializeSession(sessionInfo: ZSessionInfo): String =
        sessionInfoJsonSerializer.serialize(sessionInfo)

    private fun saveSession(sessionInfo: ZSessionInfo, editor: SharedPreferences.Editor) {
        editor.putString(DOMAIN_SESSION_KEY, serializeSession(sessionInfo))
        clearLegacySession(editor)
        editor.apply()
        // Emitted on every setSession, even when the session is unchanged, after the edit is
        // applied.
        sessionStatusSubject.onNext(SessionStatus.LoggedIn(sessionInfo))
    }

    private fun notifyCleared(editor: SharedPreferences.Editor) {
        editor.apply()
        sessionStatusSubject.onNext(SessionStatus.LoggedOut)
    }

    private fun clearLegacySession(editor: SharedPreferences.Editor) {
        // Checks the stored preferences, not the pending edit, so the migration flag fires only
        // when a legacy entry really existed.
        if (sharedPreferences.contains(SESSION_KEY)) {
            editor.remove(SESSION_KEY)
            sessionMigrationStatusSubject.onNext(true)
        }
    }

    companion object {
        private const val DOMAIN_SESSION_KEY = "domain_session"
        private const val SESSION_KEY = "session"
        private const val PZUID_KEY = "pzud"
    }
}
