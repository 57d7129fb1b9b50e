package com.zenderio.mia.host

import android.graphics.Bitmap
import android.graphics.Canvas
import com.zenderio.mia.databinding.LoginScreenBinding
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.ui.fragments.BaseLoginFragment
import com.zenderio.mia.ui.fragments.BaseSplashFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Runs the app in its host, Robolectric, against the stand-in back end (README, "Start the app"):
 * starts MainActivity as Android would, lets the start run to its first settled screen, prints the
 * texts on it and saves a picture of it as target/app-start-<start>.png. With -Dstart=loggedin it
 * logs in first (the launcher plays the user and the sign-in page's browser), then starts the app
 * anew, which goes through splash to home. Not a test: surefire runs it only when named.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val start = System.getProperty("start", "fresh")
        var app = AppHost.start()
        if (start == "loggedin") {
            AppHost.settle { AppHost.screen(app.get()) is BaseLoginFragment }
            val login = LoginScreenBinding.bind(AppHost.screen(app.get())!!.requireView())
            if (!login.cbTerms.isChecked) login.cbTerms.performClick()
            if (!login.cbPrivacy.isChecked) login.cbPrivacy.performClick()
            login.btLogin.performClick()
            AppHost.signIn(app.get())
            AppHost.settle { AppHost.screen(app.get()) is ArticleListFragment }
            app.pause().stop().destroy()
            app = AppHost.start()
        } else require(start == "fresh") { "-Dstart=fresh|loggedin, not $start" }
        val main = app.get()
        AppHost.settle { AppHost.screen(main) !is BaseSplashFragment }
        // Settled: what the screen shows stays the same for a second.
        val decor = main.window.decorView
        var shown = AppHost.texts(decor)
        var same = 0
        AppHost.settle {
            val now = AppHost.texts(decor)
            same = if (now == shown) same + 1 else 0
            shown = now
            same >= 10
        }
        println("Screen: " + AppHost.screen(main)!!.javaClass.simpleName)
        shown.forEach { println("  $it") }
        val picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(picture))
        val file = File("target/app-start-$start.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: " + file.absolutePath)
    }
}
