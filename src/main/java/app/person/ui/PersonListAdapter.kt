/*
 * Shows Person rows in a RecyclerView: onCreateViewHolder inflates the row layout into a
 * PersonViewHolder, and onBindViewHolder takes the item at that position from the submitted list
 * and passes it to bind, which fills initials, name, role and image. ListAdapter compares each
 * newly submitted list with the previous one through DIFF_CALLBACK to decide which rows to add,
 * remove or rebind.
 */
package app.person.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.model.programinfo.Person
import extensions.inflate

class PersonListAdapter :
    ListAdapter<Person, PersonListAdapter.PersonViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
        return PersonViewHolder(parent.inflate(ResourceIds.personListItem))
    }

    class PersonViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        private val initialsView: Button = itemView.findViewById(ViewIds.personInitials)
        private val nameView: TextView = itemView.findViewById(ViewIds.personName)
        private val roleView: TextView = itemView.findViewById(ViewIds.personRole)
        private val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.personImage)

        /**
         * Takes the first letter of the first and of the last space-separated word, upper-cased:
         * "ada lovelace" gives "AL", a single word "Ada" gives "AA", and a null or blank name
         * gives an empty string.
         */
        @SuppressLint("DefaultLocale")
        private fun initialsOf(name: String?): String {
            val parts = name?.trim()?.split(" ")
            val fName = parts?.firstOrNull()?.firstOrNull()?.toString() ?: ""
            val lName = parts?.lastOrNull()?.firstOrNull()?.toString() ?: ""
            return fName.uppercase() + lName.uppercase()
        }

        fun bind(person: Person) {
            initialsView.setText(initialsOf(person.name))
            nameView.setText(person.name)
            roleView.setText(person.role)
            // Visibility is set on every bind, both ways, because a recycled holder may still be
            // hidden from an earlier row.
            roleView.isVisible = !person.role.isNullOrBlank()
            imageView.setImageURI(person.imageUrl)
        }
    }

    companion object {
        /**
         * Both checks use Person's equals, so a person whose fields change counts as a different
         * item rather than an updated one.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Person>() {
            override fun areItemsTheSame(
                oldItem: Person,
                newItem: Person,
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: Person,
                newItem: Person,
            ): Boolean = oldItem == newItem
        }
    }
}
