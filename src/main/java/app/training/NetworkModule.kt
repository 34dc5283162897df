package app.training

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.daldano.data.server.Api
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.learn.english.study.vocabulary.memories.R
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

class NetworkModule {

    fun createLanguageLevels(context: Context): List<String> =
        context.getLocalizedStringArray(R.array.language_levels).asList()

    /**
     * Unknown JSON fields are ignored rather than failing deserialization, so extra server fields
     * don't break parsing.
     */
    fun createObjectMapper(): ObjectMapper =
        ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * Calls return RxJava2 types through the adapter, and bodies are converted with the shared
     * mapper, so its unknown-field setting applies here too. The system property api.base.url, when
     * set, points it at another server (such as the one in stubs/server).
     */
    fun createApi(mapper: ObjectMapper, client: OkHttpClient): Api = Retrofit.Builder()
        .baseUrl(System.getProperty("api.base.url", "https://api.example/"))
        .addConverterFactory(JacksonConverterFactory.create(mapper))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build()
        .create(Api::class.java)

    fun createHttpClient(context: Context): OkHttpClient {
        // Level NONE makes the interceptor log nothing. Raise the level to see request and
        // response output.
        return OkHttpClient.Builder()
            .addInterceptor(
                HttpLoggingInterceptor()
                    .setLevel(
                        HttpLoggingInterceptor.Level.NONE
                    )
            )
            .build()
    }

    fun providePreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
