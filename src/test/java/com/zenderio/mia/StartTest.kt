package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import androidx.recyclerview.widget.RecyclerView
import com.zenderio.mia.databinding.LoginScreenBinding
import com.zenderio.mia.host.AppHost
import com.zenderio.mia.host.AppTestRunner
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.ui.fragments.DmLoginFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class StartTest {

    @Test
    fun freshStartLogsInThroughTheSignInPageAndShowsHome() {
        val main = AppHost.start().get()
        AppHost.settle { AppHost.screen(main) is DmLoginFragment }
        val login = LoginScreenBinding.bind(AppHost.screen(main)!!.requireView())
        login.cbTerms.performClick()
        login.cbPrivacy.performClick()
        login.btLogin.performClick()
        AppHost.signIn(main)
        AppHost.settle { AppHost.screen(main) is ArticleListFragment }
        val home = AppHost.screen(main)!!.requireView()
        val list = home.findViewById<RecyclerView>(R.id.rvArticleList)
        AppHost.settle { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(AppHost.texts(home).contains("Company news"))
    }
}
