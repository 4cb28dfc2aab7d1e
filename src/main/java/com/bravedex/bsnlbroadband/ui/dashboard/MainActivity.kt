/*
 * Shows a broadband account's data usage on a dashboard screen. fetchUsage checks for a connected
 * Wi-Fi network, gets MainViewModel, asks it to fetch for a link and observes its usage LiveData.
 * Each emitted Resource goes to onResourceChanged, which toggles the spinner, shows a red snackbar
 * or a server-down dialog on failure, or passes the first result to showUsage. showUsage fills the
 * text views, reads the plan limits out of the service name and drives the circular indicator,
 * whose maximum is kept in the maxProgress field. onCreate starts the first fetch, and the toolbar
 * refresh icon repeats it with the same link.
 */
package com.bravedex.bsnlbroadband.ui.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator
import com.bravedex.bsnlbroadband.R
import app.network.api.ApiHelper
import com.bravedex.bsnlbroadband.data.model.BroadbandRes
import com.bravedex.bsnlbroadband.data.model.Result
import app.ui.base.BaseActivity
import app.ui.base.ViewModelFactory
import com.bravedex.bsnlbroadband.ui.dashboard.viewmodel.MainViewModel
import com.bravedex.bsnlbroadband.utils.Resource
import com.bravedex.bsnlbroadband.utils.Status
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import widget.progress.ProgressLabelAdapter

class MainActivity : BaseActivity() {

    /**
     * Assigned only in fetchUsage on the Wi-Fi path, so it is never read before a connected fetch
     * has run.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Set by the service-name branches in showUsage. When a branch finds fewer than three parts it
     * leaves the value from the previous refresh, or 0.0 on the first one.
     */
    private var maxProgress: Double = 0.0

    /**
     * A null resource is ignored. SUCCESS and ERROR both hide the spinner, and LOADING shows it.
     */
    private fun onResourceChanged(resource: Resource<BroadbandRes>?) {
        resource ?: return
        when (resource.status) {
            Status.SUCCESS -> {
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                resource.data?.let { data ->
                    val resultList = data.list
                    // A null or empty list gives a red snackbar with white text and leaves the
                    // scroll view hidden, since fetchUsage hid it before the request.
                    if (resultList.isNullOrEmpty()) {
                        val snackbar = Snackbar.make(
                            findViewById(R.id.root_view),
                            "Failed to connect. Make sure you have an active internet connection.",
                            Snackbar.LENGTH_LONG
                        )
                        val snackbarLayout: View = snackbar.view
                        snackbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.red))
                        val snackbarText =
                            snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
                        snackbarText.setTextColor(ContextCompat.getColor(this, R.color.white))
                        snackbar.show()

                        return
                    } else {
                        try {

                            // Any exception from showUsage, such as a usage amount with no
                            // number, is only logged, so the scroll view stays hidden.
                            showUsage(resultList.first())
                        } catch (e: Exception) {
                            Log.d("ERROR", e.message.toString())
                        }
                    }
                }
            }
            Status.ERROR -> {
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                when (resource.message) {
                    "404" -> {
                        showServerDownDialog()

                    }
                    else -> {
                        showServerDownDialog()
                    }
                }
            }
            Status.LOADING -> findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        }
    }

    /**
     * The request runs only when the Wi-Fi network info reports connected. Otherwise the
     * no-internet view is shown with a callback that calls this method again with the same link.
     */
    private fun fetchUsage(link: String) {
        hideNoInternetView()
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (networkInfo != null && networkInfo.isConnected) {
            // Old usage stays hidden until showUsage makes the scroll view visible for the new
            // result.
            findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
            val viewModelFactory = ViewModelFactory(ApiHelper())
            // ViewModelProviders returns the ViewModel already held for this activity on later
            // calls, so a refresh reuses it and the new factory is not used to build another.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)
            viewModel.fetchUsageResult(link)
            // A refresh observes again, so the observer of the previous fetch goes first.
            viewModel.usage.removeObservers(this)
            viewModel.usage.observe(this) {
                onResourceChanged(it)
            }
        } else {
            findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            BaseActivity.`showNoInternetView$default`(this, null, {
                fetchUsage(link)
            }, 1, null)
        }

    }


    @SuppressLint("SetTextI18n")
    private fun showUsage(result: Result?) {
        // The first when branch that matches picks the layout. Octet fields are used when either
        // daily or total usage is null or empty; otherwise totalUsage is used and download and
        // upload show N/A.
        if (result == null) return
        val currentUsage: Double
        if (result.dailyTotalUsage.isNullOrEmpty() || result.totalUsage.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_service_name).text = result.serviceName
            currentUsage = result.totalOctets.toGb()
            // Letters are stripped for the number and digits and dots for the unit, so "12.5 GB"
            // gives "12.5" here and "GB" on tv_mb.
            findViewById<TextView>(R.id.tv_total_usage).text = result.totalOctets.replace("[a-zA-Z]".toRegex(), "").trim()
            findViewById<TextView>(R.id.tv_status).text = result.serviceStatus
            findViewById<TextView>(R.id.tv_date).text = result.dailyUsedOctets
            findViewById<TextView>(R.id.tv_downloaded).text = result.downloadOctets
            findViewById<TextView>(R.id.tv_uploaded).text = result.uploadOctets
            findViewById<TextView>(R.id.tv_mb).text = result.totalOctets.replace("[0-9.]".toRegex(), "").trim()
            findViewById<TextView>(R.id.tv_status).text = result.serviceStatus
            // Fi is checked before the HS-H-UPG and I-H-DLY prefixes, and anything else falls back
            // to a fixed maximum with the limits row hidden.
            when {
                "Fi".equals(
                    result.serviceName.substringBefore("_"),
                    ignoreCase = true
                ) -> {
                    findViewById<LinearLayout>(R.id.linear_layout2).visibility = View.GONE
                    // For a name like "Fi_100GB", the part before "_" is "Fi" and the part after,
                    // "100GB", becomes the maximum. With no "_", substringBefore returns the whole
                    // name, so this branch does not match.
                    val octets = result.serviceName.substringAfter("_")
                    maxProgress = octets.toGb()
                }
                result.serviceName.startsWith("HS-H-UPG", ignoreCase = true) -> {
                    // For example, "HS-H-UPG-50Mbps-100G-2Mbps" becomes ["50Mbps", "100G",
                    // "2Mbps"]. Three parts pass the size check, and split[1] is the monthly
                    // limit.
                    val split: Array<String> = result.serviceName.replace("HS-H-UPG-", "")
                        .split("-")
                        .toTypedArray()
                    if (split.size > 2) {
                        bindFupLimits(
                            split = split,
                            rotate = false
                        )
                        val monthlyLimit = split[1]
                        maxProgress = monthlyLimit.toGbOFMonthly(true)
                    }
                }
                result.serviceName.startsWith("I-H-DLY", ignoreCase = true) -> {
                    // The I-H-DLY prefix and any HS-H-UPG text are removed before splitting, so
                    // the same three-part order as the branch above applies.
                    val split: Array<String> = result.serviceName.replace("I-H-DLY-", "")
                            .replace("HS-H-UPG","")
                            .split("-")
                            .toTypedArray()
                    if (split.size > 2) {
                        bindFupLimits(
                                split = split,
                                rotate = false
                        )
                        val monthlyLimit = split[1]
                        maxProgress = monthlyLimit.toGbOFMonthly(true)
                    }
                }
                else -> {
                    findViewById<LinearLayout>(R.id.linear_layout2).visibility = View.GONE
                    maxProgress = 1024 * 1000.00

                }
            }
        } else {
            findViewById<TextView>(R.id.tv_service_name).text = result.serviceName
            currentUsage = result.totalUsage.toGb()
            findViewById<TextView>(R.id.tv_total_usage).text = result.totalUsage.replace("[a-zA-Z]".toRegex(), "").trim()
            findViewById<TextView>(R.id.tv_mb).text = result.totalUsage.replace("[0-9.]".toRegex(), "").trim()
            findViewById<TextView>(R.id.tv_date).text =
                result.dailyTotalUsage
            findViewById<TextView>(R.id.tv_downloaded).text =
                "N/A"
            findViewById<TextView>(R.id.tv_uploaded).text =
                "N/A"
            // The plan limits are encoded in the service name, separated by '-'
            val split: Array<String> = result.serviceName.replace("U-", "")
                .replace("-R","")
                .split("-")
                .toTypedArray()
            // In this layout the monthly limit comes first. For example, "U-100G-50Mbps-2Mbps-R"
            // becomes ["100G", "50Mbps", "2Mbps"], which is why bindFupLimits is called with
            // rotate set to true.
            if (split.size > 2) {
                bindFupLimits(
                    split = split,
                    rotate = true
                )
                val monthlyLimit = split[0]
                maxProgress = monthlyLimit.toGb()
            }
        }
        // The maximum is set and progress is reset to zero before animation is enabled, so the
        // move to the current usage animates from zero on every refresh.
        findViewById<CircularProgressIndicator>(R.id.progress_circular).apply {
            setMaxProgress(this@MainActivity.maxProgress)
            setProgress(0.00, this@MainActivity.maxProgress)
            setAnimationEnabled(true)
            setCurrentProgress(currentUsage)
            progress
            this.maxProgress
        }

        findViewById<ScrollView>(R.id.scrollView).visibility = View.VISIBLE
        findViewById<CircularProgressIndicator>(R.id.progress_circular).setProgressTextAdapter(
            ProgressLabelAdapter("")
        )
    }

    private fun showServerDownDialog() {
        // The content view is passed only for layout parameters. attachToRoot is false, so the
        // dialog owns the inflated view.
        val dialogView = LayoutInflater.from(this).inflate(
            R.layout.custom_dialog_layout, this
                .findViewById(R.id.content)
            , false
        )
        val alertDialog: AlertDialog = AlertDialog.Builder(
            this
        )
            .setView(dialogView)
            .create()
        // A transparent window background lets the custom layout's own background show instead of
        // the default dialog frame.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.setCancelable(true)

        // Set dialog title and body
        val title = dialogView.findViewById<TextView>(R.id.tv_title)
        title?.text = getString(R.string.server_down_title)
        val body = dialogView.findViewById<TextView>(R.id.tv_body)
        body?.text = getString(R.string.server_downtime)

        // Set up custom buttons
        val btnCancel =
            dialogView.findViewById<MaterialButton>(R.id.btn_cancel)
        val btnOk =
            dialogView.findViewById<MaterialButton>(R.id.btn_retry)
        // btn_retry only dismisses the dialog, while btn_cancel also finishes the activity. A new
        // fetch then comes from the toolbar refresh.
        btnOk.setOnClickListener { v: View? -> dismissDialog(alertDialog, v) }
        btnCancel.setOnClickListener { v: View? ->
            dismissDialogAndExit(alertDialog, v)
        }
        alertDialog.show()
    }

    private fun dismissDialog(alertDialog: AlertDialog, v: View?) {
        alertDialog.dismiss()
    }

    private fun dismissDialogAndExit(alertDialog: AlertDialog, v: View?) {
        alertDialog.dismiss()
        finish()
    }

    fun onRefreshClicked(view: View?) {
        fetchUsage("https://fuptopup.bsnl.co.in")
    }

    /**
     * split must hold at least three parts, which every caller checks. rotate swaps which of the
     * first two parts is the pre-FUP speed and which is the monthly limit, and split[2] is always
     * the post-FUP speed.
     */
    private fun bindFupLimits(
        split: Array<String>,
        rotate: Boolean
    ) {
        findViewById<LinearLayout>(R.id.linear_layout2).visibility = View.VISIBLE
        if (rotate) {
            // With rotate and ["100G", "50Mbps", "2Mbps"], the pre-FUP text gets "50" and the
            // monthly limit gets "100".
            findViewById<TextView>(R.id.tv_pre_fup).text = String.format(
                getString(R.string.pre_fup_val),
                split[1].replace("MB", "")
                    .replace("Mbps", "")
            )
            findViewById<TextView>(R.id.tv_fup_limit).text = String.format(
                getString(R.string.fup_limt_val_monthly),
                split[0].replace("G", "")
            )
        } else {
            findViewById<TextView>(R.id.tv_pre_fup).text = String.format(
                getString(R.string.pre_fup_val),
                split[0].replace("MB", "")
                    .replace("Mbps", "")
            )
            findViewById<TextView>(R.id.tv_fup_limit).text = String.format(
                getString(R.string.fup_limt_val_monthly),
                split[1].replace("G", "")
            )
        }
        findViewById<TextView>(R.id.tv_post_fup).text = String.format(
            getString(R.string.post_fup_val),
            split[2].replace("MB", "")
                .replace("Mbps", "")
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun setupViews() {
        // This activity is the click listener for all four views, so their clicks arrive in its
        // onClick.
        findViewById<TextView>(R.id.tv_aboutus).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_speed_test).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        findViewById<TextView>(R.id.toolbar_rate).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first fetch starts as soon as the activity is created, with the same link the
        // refresh icon uses.
        fetchUsage("https://fuptopup.bsnl.co.in")
        findViewById<ImageView>(R.id.toolbar_refresh).setOnClickListener {
            onRefreshClicked(it)
        }
    }
}
