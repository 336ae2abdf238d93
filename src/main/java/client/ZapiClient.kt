package client

import okhttp3.OkHttpClient

/**
 * The backend client: the app's HTTP client and the backend base URL it talks to
 * (ApplicationModule.provideZapiClient).
 */
class ZapiClient(val callFactory: OkHttpClient, val baseUrl: String)
