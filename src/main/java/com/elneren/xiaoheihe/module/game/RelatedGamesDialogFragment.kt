package com.elneren.xiaoheihe.module.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.game.GameRelatedAppsObj
import com.elneren.xiaoheihe.module.common.component.swipebacklayout.BaseBottomDialogFragment
import com.elneren.xiaoheihe.module.game.adapter.RelatedGameAdapter

class RelatedGamesDialogFragment : BaseBottomDialogFragment() {
    companion object {
        const val ARG_RELATED_GAMES = "ARG_RELATED_GAMES"

        @JvmStatic
        fun newInstance(games: GameRelatedAppsObj): RelatedGamesDialogFragment {
            // Packs the games into the fragment arguments so onViewCreated can read them back,
            // including when the framework recreates the fragment.
            return RelatedGamesDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_RELATED_GAMES, games)
                }
            }
        }
    }

    /**
     * Stays null if the arguments lack ARG_RELATED_GAMES; the adapter then receives a null list.
     */
    private var mGames: GameRelatedAppsObj? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogStyle = 0
        return inflater.inflate(R.layout.dialog_related_games, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casting to the nullable type means a missing argument yields null instead of throwing.
        mGames = arguments?.getSerializable(ARG_RELATED_GAMES) as GameRelatedAppsObj?
        val vgDialog: ViewGroup = view.findViewById(R.id.vg_dialog)
        val rv: RecyclerView = view.findViewById(R.id.rv)
        val ivClose: ImageView = view.findViewById(R.id.iv_close)

        // Tapping anywhere on the root view closes the dialog.
        view.setOnClickListener { this@RelatedGamesDialogFragment.dismiss() }
        // Setting a listener makes the list clickable, so taps on it are consumed there and do not
        // reach the root's dismiss listener.
        rv.setOnClickListener { /* do nothing */ }

        // Lays the related games out in one horizontally scrolling row.
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = RelatedGameAdapter(requireContext(), mGames?.related_games)
    }
}
