package rest

/**
 * The backend's plain REST service, created by Retrofit in ApplicationModule.provideRestApi.
 */
interface RestApi
