/*
 * Shows a fixed list of R6 weapon cards for one player, built from data passed in when the
 * fragment is created. newInstance nests the weapon list and player id in an inner bundle stored
 * under the fragment arguments. initView unpacks that bundle, inflates one item row per weapon
 * into a LinearLayout and lets PubgCardBinder fill each row. Pull-to-refresh finishes at once and
 * load-more is turned off, so no data is reloaded here.
 */
package com.elneren.xiaoheihe.module.game.r6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.game.r6.R6ContentWeaponObj
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class R6PlayerWeaponsCategoryFragment : BaseFragment() {

    /**
     * Starts empty, so no rows are added when the arguments carry no list.
     */
    private var weaponDataList = ArrayList<R6ContentWeaponObj>()
    private var playerId: String? = null
    private lateinit var listView: LinearLayout
    private lateinit var smartRefreshLayout: SmartRefreshLayout

    companion object {

        private const val ARG_BUNDLE = "argument_bundle"
        private const val ARG_WEAPON_DATA = "argument_weapon_data"
        private const val ARG_PLAYER_ID = "argument_player_id"

        @JvmStatic
        fun newInstance(
                weaponData: ArrayList<R6ContentWeaponObj>?,
                playerID: String
        ): Fragment {
            val fragment = R6PlayerWeaponsCategoryFragment()
            val initBundle = Bundle()
            val weaponDataBundle = Bundle()
            // A null weaponData is stored as null; the safe cast at unpacking then falls back to
            // an empty list.
            weaponDataBundle.putSerializable(ARG_WEAPON_DATA, weaponData)
            weaponDataBundle.putString(ARG_PLAYER_ID, playerID)
            initBundle.putBundle(ARG_BUNDLE, weaponDataBundle)
            fragment.arguments = initBundle
            return fragment
        }

    }

    override fun initView(rootView: View?) {
        setCustomView(R.layout.fragment_r6_player_weapons_category)
        listView = customView.findViewById(R.id.vg_weapons_list)
        smartRefreshLayout = customView.findViewById(R.id.srl)
        // Refresh completes immediately with zero delay and does not rebuild the rows.
        smartRefreshLayout.setOnRefreshListener {
            smartRefreshLayout.finishRefresh(0)
        }
        smartRefreshLayout.setEnableLoadMore(false)
        arguments?.getBundle(ARG_BUNDLE)?.let { bundle ->
            playerId = bundle.getString(ARG_PLAYER_ID)
            weaponDataList = bundle.getSerializable(ARG_WEAPON_DATA) as? ArrayList<R6ContentWeaponObj> ?: ArrayList()
        }
        // Clears old rows first, so running initView again does not duplicate them.
        listView.removeAllViews()
        for (i in 0 until weaponDataList.size) {
            val layoutInflater: LayoutInflater = LayoutInflater.from(context)
            // Not attached here, so that addView attaches it once, using layout params taken from
            // listView.
            val view = layoutInflater.inflate(R.layout.item_r6_weapon, listView, false)
            // The third argument is true only for the last row; with 3 weapons, only index 2 gets
            // true.
            PubgCardBinder.bindR6WeaponItem(view, weaponDataList[i], i == weaponDataList.size - 1, playerId)
            listView.addView(view)
        }

    }

}
