package unnamed

import retrofit2.Retrofit

/** Retrofit against the app's server ([ServerConfig]); [build] lets the caller add to the builder. */
class RetrofitClient private constructor(private val retrofit: Retrofit) {

    fun <T : Any> create(service: ReflectClass<T>): T = retrofit.create(service.java)

    companion object {
        fun build(block: Retrofit.Builder.() -> Unit): RetrofitClient =
            RetrofitClient(Retrofit.Builder().baseUrl(ServerConfig.getServerUrl()).apply(block).build())
    }
}
