/*
 * Calls the authentication API through Retrofit and Gson against a local sign-in server and checks
 * that both responses succeed with non-empty bodies.
 */
package com.core.data

import com.core.data.network.AuthApiService
import com.core.data.network.AuthData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import services.SignInService

class AuthApiServiceTest {
    @Test
    fun authenticatesAndRefreshesThroughRetrofit() = runBlocking {
        val service = SignInService().start()
        try {
            val api = Retrofit.Builder().baseUrl(service.url).addConverterFactory(GsonConverterFactory.create())
                .build().create(AuthApiService::class.java)
            val auth = api.authenticate(AuthData("app", 3, "user-1"))
            assertTrue(auth.isSuccessful && auth.body()!!.encryptedResponse.isNotEmpty())
            val refreshed = api.refreshToken("refresh-1")
            assertTrue(refreshed.isSuccessful && refreshed.body()!!.accessToken.isNotEmpty())
        } finally {
            // In finally, so the server stops even when an assertion fails.
            service.stop()
        }
    }
}
