/*
 * Shows the signed-in user's family tasks in three lists, along with a points total, and reloads
 * them each time the fragment resumes. onCreateView inflates the layout and builds TasksViews,
 * which gives each RecyclerView its adapter. onResume sets the action bar title and calls
 * loadTasks, which queries the family's tasks, sorts them into the three adapters and shows or
 * hides section titles and the empty-state view. The options menu signs out, reloads, or flips
 * night mode and restarts MainActivity. loadTasks reads viewsHolder, so it can only run after
 * onCreateView.
 */
package studio.daldefen.familyawards.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rewards.TextTrimmer
import app.dialogs.AcceptTaskClickListener
import app.dialogs.DeclineTaskClickListener
import app.dialogs.TaskInfoClickListener
import app.family.store.DocumentStore
import app.family.store.AppContext
import app.family.store.FamilySync
import app.family.store.TaskListMapper
import app.family.store.TaskStore
import app.family.store.UserStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import studio.daldefen.familyawards.MainActivity
import studio.daldefen.familyawards.R

class TasksFragment : Fragment() {
    /**
     * Assigned in onCreateView; loadTasks and the points callback dereference it, so any earlier
     * use throws UninitializedPropertyAccessException.
     */
    private lateinit var viewsHolder: TasksViews
    /**
     * Set in onCreateView; the menu handlers use safe calls, so while it is null they skip
     * logging.
     */
    @JvmField
    var analytics: FirebaseAnalytics? = null

    /**
     * Looks up every view once per inflated root. Because it is an inner class, context here is
     * the fragment's context.
     */
    inner class TasksViews(rootView: View) {
        val pointsText = rootView.findViewById<TextView>(R.id.value_points)

        val doneTitle = rootView.findViewById<View>(R.id.title_tasks_done)
        val doneList = rootView.findViewById<RecyclerView>(R.id.tasks_done)
        val assignedTitle = rootView.findViewById<TextView>(R.id.title_tasks_assigned)
        val assignedList = rootView.findViewById<RecyclerView>(R.id.tasks_assigned)
        val unassignedTitle = rootView.findViewById<TextView>(R.id.title_tasks_unassigned)
        val unassignedList = rootView.findViewById<RecyclerView>(R.id.tasks_unassigned)
        val noTasksView = rootView.findViewById<View>(R.id.no_tasks_for_me)

        /**
         * Section titles start hidden and only appear once loadTasks finds items. loadTasks casts
         * the adapters back to TasksDoneAdapter and TasksAdapter, so swapping these assignments
         * breaks those casts.
         */
        init {
            doneTitle.visibility = View.GONE
            assignedTitle.visibility = View.GONE
            unassignedTitle.visibility = View.GONE
            val inflater = LayoutInflater.from(context)
            doneList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            doneList.adapter = TasksDoneAdapter(inflater)
            assignedList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            assignedList.adapter = TasksAdapter(inflater)
            unassignedList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            unassignedList.adapter = TasksAdapter(inflater)
        }
    }

    class TaskHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainText = view.findViewById<TextView>(R.id.main_text)
        val pointsText = view.findViewById<TextView>(R.id.text_points)
        val cardView = view.findViewById<View>(R.id.btn_card)
    }

    /**
     * loadTasks fills and clears items directly, then calls notifyDataSetChanged itself; the
     * adapter never changes its own list.
     */
    inner class TasksAdapter(val inflater: LayoutInflater) : RecyclerView.Adapter<TaskHolder>() {
        @JvmField
        val fragment = this@TasksFragment
        val items = ArrayList<TaskStore.TaskEntry>()

        override fun onBindViewHolder(holder: TaskHolder, position: Int) {
            val item = items[position]
            holder.mainText.text = item.desc
            holder.pointsText.text = item.points.toString()
            // The listener is rebuilt on every bind, so a recycled holder acts on the entry now at
            // this position, not the one it first showed.
            holder.cardView.setOnClickListener(TaskInfoClickListener(this, item))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHolder {
            return TaskHolder(inflater.inflate(R.layout.child_list_item_typical, parent, false))
        }

        override fun getItemCount(): Int = items.size
    }

    class DoneTaskHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainText = view.findViewById<TextView>(R.id.main_text)
        val acceptButton = view.findViewById<View>(R.id.btn_accept)
        val declineButton = view.findViewById<View>(R.id.btn_decline)
    }

    /**
     * Rows for completed tasks awaiting review, each with an accept and a decline button bound to
     * that entry.
     */
    inner class TasksDoneAdapter(val inflater: LayoutInflater) : RecyclerView.Adapter<DoneTaskHolder>() {
        @JvmField
        val fragment = this@TasksFragment
        val items = ArrayList<TaskStore.TaskEntry>()

        override fun onBindViewHolder(holder: DoneTaskHolder, position: Int) {
            val item = items[position]
            holder.mainText.text = item.desc
            holder.acceptButton.setOnClickListener(AcceptTaskClickListener(this, item))
            holder.declineButton.setOnClickListener(DeclineTaskClickListener(this, item))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoneTaskHolder {
            return DoneTaskHolder(inflater.inflate(R.layout.list_task_done_item, parent, false))
        }

        override fun getItemCount(): Int = items.size
    }

    override fun onResume() {
        super.onResume()
        // The nullable cast yields null when the fragment has no activity, and the title update is
        // then skipped.
        val appCompatActivity = activity as AppCompatActivity?
        val actionBar = appCompatActivity?.supportActionBar
        if (actionBar != null) {
            // The tab_home string is used when no name is cached, and again if TextTrimmer.trim
            // returns null.
            val name = UserStore.cache.get("name") ?: AppContext.context.getString(R.string.tab_home)
            actionBar.title = TextTrimmer.trim(name) ?: AppContext.context.getString(R.string.tab_home)
        }
        loadTasks()
    }

    fun loadTasks() {
        // Fetches task documents whose "family" field equals the current family id; TaskListMapper
        // passes the resulting entries to the callback below.
        DocumentStore.INSTANCE.query(TaskStore.collection, "family", FamilySync.familyId, TaskListMapper(
            fun(tasks: List<TaskStore.TaskEntry>) {
                val doneAdapter = viewsHolder.doneList.adapter as TasksDoneAdapter
                val assignedAdapter = viewsHolder.assignedList.adapter as TasksAdapter
                val unassignedAdapter = viewsHolder.unassignedList.adapter as TasksAdapter
                // All three lists are emptied first, so repeated loads from resume, refresh or
                // reload replace rows instead of duplicating them.
                doneAdapter.items.clear()
                assignedAdapter.items.clear()
                unassignedAdapter.items.clear()
                // Open tasks are split into mine and unassigned; completed tasks of others await a parent's review
                for (task in tasks) {
                    if (task.status == "open") {
                        // An open task worked by another user fits neither branch and is not
                        // shown; only a null worker counts as unassigned.
                        if (task.worker == UserStore.userId) {
                            assignedAdapter.items.add(task)
                        } else if (task.worker == null) {
                            unassignedAdapter.items.add(task)
                        }
                    } else if (task.status == "complete" && FamilySync.INSTANCE.isSelfParent && task.worker != UserStore.userId) {
                        doneAdapter.items.add(task)
                    }
                }
                doneAdapter.notifyDataSetChanged()
                // Each title is shown only when its list has at least one row.
                viewsHolder.doneTitle.visibility = if (doneAdapter.itemCount == 0) View.GONE else View.VISIBLE
                assignedAdapter.notifyDataSetChanged()
                viewsHolder.assignedTitle.visibility = if (assignedAdapter.itemCount == 0) View.GONE else View.VISIBLE
                unassignedAdapter.notifyDataSetChanged()
                viewsHolder.unassignedTitle.visibility = if (unassignedAdapter.itemCount == 0) View.GONE else View.VISIBLE
                val noTasksView = viewsHolder.noTasksView
                // Example: counts of 0, 2 and 0 sum to 2, so the empty-state view is hidden; it
                // appears only when all three lists are empty.
                noTasksView.visibility = if (doneAdapter.itemCount + assignedAdapter.itemCount + unassignedAdapter.itemCount > 0) View.GONE else View.VISIBLE
            }
        ))
        // Points are fetched on every load, and the callback writes the received value straight
        // into the header.
        UserStore.INSTANCE.fetchPoints(true, { points: Int -> viewsHolder.pointsText.text = points.toString() })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
        analytics = FirebaseAnalytics.getInstance(requireContext())
        val root = inflater.inflate(R.layout.fragment_tasks, container, false)
        viewsHolder = TasksViews(root)
        return root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.menu_action_signout) {
            analytics?.logEvent("logout", null)
            analytics?.setUserId(null)
            FirebaseAuth.getInstance().signOut()
            // After signing out, finishAffinity closes this activity and those below it in the
            // same task.
            activity?.finishAffinity()
            return true
        } else if (itemId == R.id.menu_action_refresh) {
            loadTasks()
            return true
        } else if (itemId == R.id.menu_action_dark_mode) {
            // Android does not toggle checkable menu items itself, so the new state is flipped
            // here and then read for both the event and the mode.
            item.isChecked = !item.isChecked
            analytics?.logEvent("set_theme", Bundle().apply { putString("theme", if (item.isChecked) "dark" else "light") })
            AppCompatDelegate.setDefaultNightMode(if (item.isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
            // The activity is finished and MainActivity started again so the new night mode
            // applies to a fresh activity.
            activity?.finish()
            activity?.startActivity(Intent(activity, MainActivity::class.java))
            return true
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.f_tasks, menu)
        val darkModeAction = menu.findItem(R.id.menu_action_dark_mode)
        // Only MODE_NIGHT_YES shows as checked; follow-system or any other mode shows unchecked.
        darkModeAction.isChecked = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Gives Java callers a static entry point that reloads a given fragment's lists and
         * points.
         */
        @JvmStatic
        fun reload(fragment: TasksFragment) = fragment.loadTasks()
    }
}
