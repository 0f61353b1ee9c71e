/*
 * Hosts a Compose screen: on creation, the activity sets its content to the test composable held
 * in ComposableSingletons.
 */
package com.elneren.xiaoheihe

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

class ComposeTestActivity : AppCompatActivity() {

   public override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContent(content = ComposableSingletons.testContent)
   }
}
