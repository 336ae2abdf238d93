/*
 * Event properties holding only the STREAM_LOADING type, with no extra fields.
 */
package app.telemetry.events

class StreamLoadingProps() : EventProps(TelemetryEvent.STREAM_LOADING)
