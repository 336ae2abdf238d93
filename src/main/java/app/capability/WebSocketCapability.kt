/*
 * Singleton capability key for Ktor client engines; it carries no configuration value (Unit).
 */
package app.capability

import io.ktor.client.engine.HttpClientEngineCapability

public object WebSocketCapability :
  HttpClientEngineCapability<Unit> {
  override fun toString(): String = "WebSocketCapability"
}
