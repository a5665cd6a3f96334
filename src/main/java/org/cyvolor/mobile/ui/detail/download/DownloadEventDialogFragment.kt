/*
 * A non-cancelable dialog for downloading an event's video, audio, subtitles or transcript. It
 * reads a DownloadableEvent from saved state or its arguments, shows only the sections whose data
 * is present, and turns button clicks into presenter calls. The presenter calls back download(),
 * which checks storage permission and queues a request with the system DownloadManager. A receiver
 * registered on the activity in onCreate and unregistered in onDestroy shows a snackbar when a
 * download completes. Languages picked in the dropdowns wait in fields until the subtitle or
 * transcript button is pressed.
 */
package org.cyvolor.mobile.ui.detail.download

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.snackbar.Snackbar

import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.FragmentDownloaddialogBinding
import org.cyvolor.mobile.ui.getItem
import org.cyvolor.mobile.ui.putSerializableSafe
import org.cyvolor.mobile.ui.show

class DownloadEventDialogFragment : DialogFragment(), DownloadEventView {

    private lateinit var presenter: DownloadEventPresenter
    private var downloadableEvent: DownloadableEvent? = null
    private var downloadManager: DownloadManager? = null
    private var _binding: FragmentDownloaddialogBinding? = null
    /**
     * Non-null accessor; it throws if used before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until the user picks an item, and the presenter ignores a null language, so
     * pressing the button before choosing does nothing.
     */
    private var selectedTranscriptLanguage: String? = null
    private var selectedSubtitleLanguage: String? = null

    /**
     * The download id in the intent is not checked, so every completion broadcast it gets shows
     * the same message; with no activity attached, nothing is shown.
     */
    private val onComplete = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            activity?.let {
                Snackbar.make(
                    it.findViewById(android.R.id.content),
                    R.string.download_finished,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is tried first, then the arguments; the unchecked cast throws if the
        // arguments lack a DownloadableEvent, for example when the fragment was not built with
        // newInstance.
        downloadableEvent = savedInstanceState?.getSerializable(DOWNLOADABLE_EVENT) as? DownloadableEvent
            ?: requireArguments().getSerializable(DOWNLOADABLE_EVENT) as DownloadableEvent
        downloadManager = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Registered on the activity rather than the view so it lives as long as the fragment;
        // onDestroy must unregister it, or the activity keeps a receiver tied to a dead fragment.
        requireActivity().registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // The presenter must exist before onCreateView, which attaches this view to it.
        presenter = DownloadEventPresenter(downloadableEvent!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDownloaddialogBinding.inflate(inflater, container, false)

        Log.i("nv", "Calling onCreateView")
        inflater.inflate(R.layout.fragment_downloaddialog, container)
        // requestFeature only works before the dialog window gets its content, which is why it is
        // called here rather than in onViewCreated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // With cancel disabled, the dialog closes only through the OK button or after a download
        // is queued.
        isCancelable = false
        presenter.attachView(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("nv", "Calling onViewCreated")
        initResources()

        // Binding fields are nullable, so each view may be missing in some layout variant, and the
        // safe calls skip wiring it then.
        binding.btnOk?.setOnClickListener { dismiss() }
        binding.btnDownloadVideo?.setOnClickListener { presenter.downloadVideo() }
        binding.btnDownloadAudio?.setOnClickListener { presenter.downloadAudio() }
        binding.btnDownloadSubtitle?.setOnClickListener {
            presenter.downloadSubtitle(selectedSubtitleLanguage)
        }
        binding.btnDownloadTranscript?.setOnClickListener {
            presenter.downloadTranscript(selectedTranscriptLanguage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        downloadManager = null
        requireActivity().unregisterReceiver(onComplete)
    }

    override fun download(title: String, url: String, extension: String) {
        // Without permission the download is dropped after the request; nothing here retries it,
        // so the user must tap again after granting.
        if (!hasStoragePermission()) {
            // Below Android M the permission is granted at install, so there is nothing to request
            // at runtime.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(arrayOf(WRITE_EXTERNAL_STORAGE), 1)
            }
            return
        }

        val downloadUri = Uri.parse(url)
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        path.mkdirs()

        // Wi-Fi or mobile data is allowed, but roaming is not, so a request made while roaming
        // waits.
        val request = DownloadManager.Request(downloadUri).setAllowedNetworkTypes(
            (DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        )
            .setTitle(title)
            .setDescription(activity?.getString(R.string.app_name))
            .setAllowedOverRoaming(false)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // A "/" in the title would name another folder, so the file stays in Downloads.
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${title.replace('/', '_')}.$extension")

        request.allowScanningByMediaScanner()

        // Null after onDestroy, in which case the request is silently not queued.
        downloadManager?.enqueue(request)

        activity?.let {
            // Without a content view the method returns before dismiss(), so the dialog stays open
            // even though the download was queued.
            val rootView = it.findViewById<View>(android.R.id.content) ?: return
            Snackbar.make(rootView, R.string.we_are_downloading_your_file, Snackbar.LENGTH_LONG).show()
            dismiss()
        }
    }

    /**
     * Each section is shown only when its data is non-null; an empty language list still shows its
     * section, with an empty dropdown.
     */
    private fun initResources() {
        if (downloadableEvent?.video != null) {
            binding.rllVideo?.show()
        }

        if (downloadableEvent?.audio != null) {
            binding.rllAudio?.show()
        }

        if (downloadableEvent?.transcriptLanguages != null) {
            binding.rllTranscript?.show()

            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, downloadableEvent!!.transcriptLanguages!!)
            binding.spnTranscriptLanguage?.setAdapter(adapter)
            // The dropdown reports picks through item clicks, and the chosen entry is stored only
            // if it is a String.
            binding.spnTranscriptLanguage?.setOnItemClickListener { _, _, position, _ ->
                val selected = binding.spnTranscriptLanguage?.getItem(position)
                selectedTranscriptLanguage = selected as? String
            }
        }

        if (downloadableEvent?.subtitleLanguages != null) {
            binding.rllSubtitle?.show()

            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, downloadableEvent!!.subtitleLanguages!!)
            binding.spnSubtitlesLanguages?.setAdapter(adapter)
            binding.spnSubtitlesLanguages?.setOnItemClickListener { _, _, position, _ ->
                val selected = binding.spnSubtitlesLanguages?.getItem(position)
                selectedSubtitleLanguage = selected as? String
            }
        }
    }

    private fun hasStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireActivity(),
            WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        const val TAG = "download_event_dialog"
        private const val DOWNLOADABLE_EVENT = "downloadable_event"

        /**
         * The event goes into the arguments so it is available again when the system recreates the
         * fragment.
         */
        fun newInstance(downloadableEvent: DownloadableEvent): DownloadEventDialogFragment {
            return DownloadEventDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializableSafe(DOWNLOADABLE_EVENT, downloadableEvent)
                }
            }
        }
    }
}
