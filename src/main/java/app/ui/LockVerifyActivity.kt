/*
 * Shows the app-lock verify screen. onCreate inflates the binding first, and both setupViews and
 * observeVerifyResult read it. setupViews chooses between the password fragment and the pattern
 * fragment from LockManager's mode. It also wires a forgot-password link. The view model's verify
 * result drives the rest: a failure shakes the tip and input area, and a success routes to another
 * screen according to the launching intent's extras. Every success also clears
 * HomeFragment.shouldVerifyLock.
 */
package app.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.app.booster.R
import com.app.booster.ui.activity.YDCLockAppListActivity
import com.app.booster.ui.activity.YDCLockSetActivity
import com.app.booster.ui.activity.YDCLockSettingActivity
import com.app.booster.ui.activity.YDCLockerAnswerSetActivity
import com.app.booster.ui.activity.YDCSplashActivity
import org.greenrobot.eventbus.EventBus

/**
 * 解锁密码界面
 */
open class LockVerifyActivity : BaseActivity4() {

    /**
     * Scoped to this activity; it supplies the LiveData of verify results that observeVerifyResult
     * watches.
     */
    private val viewModel: LockViewModel2 by viewModels()

    /**
     * Lazy, so only the fragment that the mode selects is ever created.
     */
    private val firstFragment by lazy {
        PasswordFragment()
    }

    private val secondFragment by lazy {
        PatternFragment()
    }

    /**
     * Assigned in onCreate before either helper runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityLockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.common_white)
        // The light-status-bar flag draws the status icons dark on the white bar set just above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding = ActivityLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeVerifyResult()
    }

    /**
     * 加载视图
     */
    private fun setupViews() {
        binding.headerBar.apply {
            backBtn.imageTintList =
                ColorStateList.valueOf(resources.getColor(com.xyz.dom.R.color.color_333333))
            titleText.text = getString(R.string.app_lock)
            titleText.setTextColor(resources.getColor(com.xyz.dom.R.color.color_333333))
            backBtn.setOnClickListener {
                finish()
            }
        }

        // The link shows only when AnimationPrefs.loadSavedPair() returns a non-null value.
        binding.forgetPasswordText.isVisible = AnimationPrefs.loadSavedPair() != null
        binding.forgetPasswordText.text = getString(R.string.forget_the_password).let {
            SpannableString(it).apply {
                // The underline covers the whole text, from 0 to its length.
                setSpan(UnderlineSpan(), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        binding.forgetPasswordText.setOnClickListener {
            Intent(this, YDCLockerAnswerSetActivity::class.java).apply {
                // Launches YDCLockerAnswerSetActivity with one boolean extra set to true.
                putExtra(StringDecoder.decode(""), true)
            }.let {
                startActivity(it)
            }
        }

        // 加载锁屏 (a recreated screen keeps the restored one)
        if (supportFragmentManager.findFragmentById(R.id.lock_lock_view) == null) supportFragmentManager.beginTransaction().apply {
            // Mode 0 picks the password fragment; any other mode value picks the pattern fragment.
            val fragment = when (LockManager.getInstance().mode) {
                0 -> firstFragment
                else -> secondFragment
            }
            add(R.id.lock_lock_view, fragment, StringDecoder.decode(""))
            // Allowing state loss lets the add go through even after state was saved, though the
            // commit may then be lost if the activity is restored.
            commitAllowingStateLoss()
        }

    }

    private fun observeVerifyResult() {
        // The activity is the lifecycle owner, so results are delivered only while it is active.
        viewModel.getVerifyResult().observe(this) {
            // 密码错误
            if (!it) {
                binding.tipText.text = getString(R.string.password_error)
                binding.tipText.setTextColor(resources.getColor(R.color.color_EB3223))
                // One animation instance is started on both the tip text and the input layout. Its
                // end listener restores the tip.
                val animation = AnimationUtils.loadAnimation(this, R.anim.shock_anim)
                animation.setAnimationListener(object : Animation.AnimationListener{
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // Resets the red error text to the default tip and grey colour once the
                        // shake ends.
                        binding.tipText.text = getString(R.string.lock_verify_tip_message)
                        binding.tipText.setTextColor(resources.getColor(com.xyz.dom.R.color.color_FF666666))
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                binding.tipText.startAnimation(animation)
                binding.inputLayout.startAnimation(animation)
            } else {
                // 密码正确
                if (intent.hasExtra(StringDecoder.decode(""))) {
                    // The extras are checked in order and the first match wins. The first match
                    // opens YDCLockSetActivity and finishes. The second starts the splash screen
                    // without finishing. Otherwise the screen posts an event or opens the app
                    // list, then finishes.
                    Intent(this, YDCLockSetActivity::class.java).apply {
                        putExtra(StringDecoder.decode(""), true)
                    }.let { result ->
                        startActivity(result)
                        finish()
                    }
                } else if (intent.hasExtra(StringDecoder.decode(""))) {
                    // The settings screen travels as a nested Intent extra of the splash intent.
                    // This branch is the only one that leaves this activity open.
                    Intent(this@LockVerifyActivity, YDCSplashActivity::class.java).apply {
                        putExtra(StringDecoder.decode(""), Intent(
                            this@LockVerifyActivity,
                            YDCLockSettingActivity::class.java
                        ))
                        // The splash activity is started in a new task.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.let { result ->
                        startActivity(result)
                    }
                } else {
                    if (intent.hasExtra(StringDecoder.decode(""))) {
                        // Notifies EventBus subscribers instead of opening a screen.
                        EventBus.getDefault().post(FlagHolder2(true))
                    } else {
                        Intent(this, YDCLockAppListActivity::class.java).let {
                            startActivity(it)
                        }
                    }
                    // Runs for both the event case and the app-list case.
                    finish()
                }
                // Runs on every successful verify, whichever branch was taken, after its
                // startActivity or post call.
                HomeFragment.shouldVerifyLock.set(false)
            }
        }
    }
}
