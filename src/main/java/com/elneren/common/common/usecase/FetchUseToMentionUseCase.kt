/*
 * Turns a start-for-result round trip into a suspend call. A launcher registered in either
 * constructor on an activity or fragment starts the picker intent, and its callback resumes the
 * one stored continuation with a user built from two string extras, or with a failure. Only one
 * request waits at a time, and each new call fails the previous waiter. Registration happens at
 * construction, so the object must be built before its host is started.
 */
package com.elneren.common.common.usecase

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.elneren.data.bean.creator.HBEditorUser
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class FetchUseToMentionUseCase : UseToMentionUseCase {

    /**
     * Holds the caller waiting for the launched screen, or null when no request is outstanding.
     */
    private var pendingContinuation: CancellableContinuation<Result<HBEditorUser>>? = null

    private val resultLauncher: ActivityResultLauncher<Intent>

    constructor(activity: ComponentActivity){
        resultLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onActivityResult
        )
    }

    constructor(fragment: Fragment){
        resultLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onActivityResult
        )
    }

    private fun onActivityResult(result: ActivityResult?) {
        // The slot is cleared before resuming, so a second or late callback finds nothing to
        // resume.
        val continuation = pendingContinuation
        pendingContinuation = null
        if (result != null
            && result.resultCode == Activity.RESULT_OK
        ) {
            // Either field is null when its extra is missing, but the result is still a success.
            continuation?.resume(
                Result.success(
                    HBEditorUser(
                        result.data?.getStringExtra(USER_NAME_EXTRA),
                        result.data?.getStringExtra(USER_ID_EXTRA)
                    )
                )
            )
        } else {
            // Any result code other than RESULT_OK, including a cancel, yields a failure value
            // rather than a thrown exception.
            continuation?.resume(
                Result.failure(Throwable("no user selected"))
            )
        }
    }

    suspend operator fun invoke(context: Context, activityClass: Class<Activity>): Result<HBEditorUser> {
        val intent = Intent(context, activityClass)
        return invoke(intent)
    }

    suspend operator fun invoke(selectUserIntent: Intent): Result<HBEditorUser> {
        return suspendCancellableCoroutine { continuation ->
            pendingContinuation?.resume(
                Result.failure(Throwable("replaced by a newer request"))
            )
            pendingContinuation = continuation
            resultLauncher.launch(
                selectUserIntent
            )
            continuation.invokeOnCancellation {
                // The slot is cleared only if it still holds this continuation, so cancelling an
                // older call does not drop a newer one.
                if (pendingContinuation === continuation) {
                    pendingContinuation = null
                }
            }
        }
    }

    companion object {
        const val USER_NAME_EXTRA = "user_name"
        const val USER_ID_EXTRA = "user_id"
    }
}
