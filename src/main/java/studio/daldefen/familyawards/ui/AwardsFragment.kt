/*
 * Shows the family's rewards in two lists: open rewards, which can be bought, and rewards with any
 * other status, which are shown only to a parent. onCreateView builds the views and their adapters
 * through ListViews. loadRewards runs on each resume, on the refresh menu action, or through
 * refresh. It fills both adapters from a reward query, toggles the empty-state view, and shows the
 * user's points.
 */
package studio.daldefen.familyawards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BuyClickListener
import app.dialogs.RewardClickListener
import app.family.store.DocumentStore
import app.family.store.FamilySync
import app.family.store.RewardListMapper
import app.family.store.RewardStore
import app.family.store.UserStore
import com.google.firebase.analytics.FirebaseAnalytics
import studio.daldefen.familyawards.R

class AwardsFragment : Fragment() {

    /**
     * Set in onCreateView. loadRewards reads it, so it must not run before the view is created.
     */
    private lateinit var views: ListViews
    lateinit var analytics: FirebaseAnalytics

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        loadRewards()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needed for onCreateOptionsMenu to be called and add the refresh action.
        setHasOptionsMenu(true)
        analytics = FirebaseAnalytics.getInstance(requireContext())

        val root = inflater.inflate(R.layout.fragment_awards, container, false)
        views = ListViews(root)
        return root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_action_refresh -> {
                loadRewards()
                true
            }

            else -> false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.f_rewards, menu)
    }

    fun loadRewards() {
         val onRewards: (List<RewardStore.RewardEntry>) -> Unit = { rewards ->
            val doneAdapter = views.rewardsDone.adapter as DoneAdapter
            val openAdapter = views.rewardsList.adapter as ChildAdapter

            doneAdapter.items.clear()
            openAdapter.items.clear()

            for (entry in rewards) {
                // An entry without a status counts as open. Any other status value, not just one
                // specific value, goes to the done branch.
                val status = entry.data["status"]?.toString() ?: "open"
                when(status) {
                    "open" -> {
                        openAdapter.items.add(entry)
                    }
                    else -> {
                        // For a user who is not a parent, such entries are dropped. The
                        // empty-state view can then show even though non-open entries exist.
                        if (FamilySync.INSTANCE.isSelfParent()) {
                            doneAdapter.items.add(entry)
                        }
                    }
                }
            }

             doneAdapter.notifyDataSetChanged()
             openAdapter.notifyDataSetChanged()

             views.noRewardsView.visibility = if (openAdapter.itemCount + doneAdapter.itemCount > 0) View.GONE else View.VISIBLE
        }
        // Queries the reward collection on the "family" field with the current family id, handing
        // onRewards to RewardListMapper.
        DocumentStore.INSTANCE.query(RewardStore.collection, "family", FamilySync.familyId, RewardListMapper(onRewards))

        // The point total shown here comes separately from the list query, so the two can update
        // at different times.
        UserStore.INSTANCE.fetchPoints(true) { points ->
            views.valuePoints.text = "$points"
        }
    }

    internal class RewardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainText: TextView = view.findViewById(R.id.main_text)
        val pointsText: TextView = view.findViewById(R.id.text_points)
        val buyButton: View = view.findViewById(R.id.btn_buy)
    }

    inner class ChildAdapter(private val inflater: LayoutInflater) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField
        val fragment = this@AwardsFragment

        /**
         * loadRewards refills this list by clearing it and adding entries, then notifies the
         * adapter of the whole change.
         */
        var items = ArrayList<RewardStore.RewardEntry>()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as RewardViewHolder
            val item = items[position]

            viewHolder.mainText.text = item.desc
            viewHolder.pointsText.text = item.points.toString()

            // The buy button appears only when the user's points cover the cost. For example, 50
            // points shows it for a 40-point reward and hides it for a 60-point one. INVISIBLE
            // keeps the button's layout space.
            if (UserStore.INSTANCE.points >= item.points) {
                viewHolder.buyButton.visibility = View.VISIBLE

                // The listener is set only in this branch. A reused holder that goes on to the
                // hidden branch keeps its earlier listener, but the button is not visible.
                viewHolder.buyButton.setOnClickListener(BuyClickListener(this, item))

            } else {
                viewHolder.buyButton.visibility = View.INVISIBLE
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.list_reward_item, parent, false)
            return RewardViewHolder(view)
        }

        override fun getItemCount(): Int = items.size
    }

    internal class DoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainText: TextView = view.findViewById(R.id.main_text)
        val acceptButton: View = view.findViewById(R.id.btn_accept)
    }

    inner class DoneAdapter(private val inflater: LayoutInflater) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField
        val fragment = this@AwardsFragment

        var items = ArrayList<RewardStore.RewardEntry>()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as DoneViewHolder
            val item = items[position]

            viewHolder.mainText.text = item.desc
            // The listener is set again on each bind, because holders are reused for different
            // entries.
            viewHolder.acceptButton.setOnClickListener(RewardClickListener(this, item))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                inflater.inflate(R.layout.list_reward_done_item, parent, false)
            return DoneViewHolder(view)
        }

        override fun getItemCount(): Int = items.size
    }

    inner class ListViews(view: View) {
        val valuePoints: TextView = view.findViewById(R.id.value_points)
        val rewardsDone: RecyclerView = view.findViewById(R.id.rewards_done)
        val rewardsList: RecyclerView = view.findViewById(R.id.rewards_list)
        val noRewardsView: View = view.findViewById(R.id.no_rewards_for_me)

        /**
         * Runs once for each created view. It gives each RecyclerView a vertical list layout and
         * the adapter that loadRewards later casts back to DoneAdapter or ChildAdapter.
         */
        init {
            val inflater = LayoutInflater.from(context)

            rewardsDone.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rewardsDone.adapter = DoneAdapter(inflater)

            rewardsList.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rewardsList.adapter = ChildAdapter(inflater)
        }
    }

    companion object {
        /**
         * Lets callers holding the fragment reload both lists and the points.
         */
        @JvmStatic
        fun refresh(fragment: AwardsFragment) = fragment.loadRewards()
    }
}
