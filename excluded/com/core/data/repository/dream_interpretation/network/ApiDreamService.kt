/*
 * Declares four suspend calls to server paths: submit a dream for interpretation, fetch a task's
 * result, verify a purchase and send feedback. Each call takes a token tagged "Authorization",
 * declares NetworkException for Java callers, and wraps its reply type in Q.
 */
package com.core.data.repository.dream_interpretation.network

import androidx.annotation.Keep
import com.core.data.network.FeedbackRequest
import errors.NetworkException
import mg.Q
import pg.a_2
import pg.f_2
import pg.i_2
import pg.o_2
import pg.s_2

@Keep
interface ApiDreamService {
    @o_2("/interpret_dream/")
    @Throws(NetworkException::class)
    suspend fun interpretDream(
        @i_2("Authorization") token: String,
        @a_2 request: InterpretDreamRequest
    ): Q<UploadResponse>

    /**
     * The "task_id" name given with taskId is the same as the {task_id} placeholder in the path.
     */
    @f_2("/result/{task_id}")
    @Throws(NetworkException::class)
    suspend fun getResult(
        @i_2("Authorization") token: String,
        @s_2("task_id") taskId: String
    ): Q<TaskResultResponse>

    @o_2("/verify_purchase")
    @Throws(NetworkException::class)
    suspend fun verifyPurchase(
        @i_2("Authorization") token: String,
        @a_2 request: PurchaseVerificationRequest
    ): Q<PurchaseVerificationResponse>

    @o_2("/submit-feedback")
    @Throws(NetworkException::class)
    suspend fun submitFeedback(
        @i_2("Authorization") token: String,
        @a_2 feedback: FeedbackRequest
    ): Q<FeedbackResponse>
}
