/*
 * Shows transfer status messages as coloured rows in a RecyclerView. Callers fill the public
 * messages list with key and message pairs, and rows show them sorted by key, highest first. Each
 * bind sorts the list again, picks the row's message, turns it into text and a background colour,
 * and sets both on the row's TextView. Nothing here calls a notify method, so edits to messages
 * appear only after the adapter is told of them.
 */
package nl.talvara.transfer_data.ui.pt_transfer_data

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import nl.talvara.transfer_data.R
import nl.talvara.transfer_data.common.MessageError
import nl.talvara.transfer_data.common.MessageOK
import nl.talvara.transfer_data.common.MessageType
import nl.talvara.transfer_data.databinding.ListItemTransferMsgBinding

class TransferAdapter : RecyclerView.Adapter<TransferAdapter.TransferViewHolder>() {

    /**
     * The Int key sets the display order. Insertion order does not matter: keys 1, 3, 2 show as 3,
     * 2, 1.
     */
    val messages: MutableList<Pair<Int, MessageType>> = ArrayList()

    /**
     * Returns a new sorted copy on each call. The sort is stable, so pairs with equal keys keep
     * the order in which they were added.
     */
    fun messagesValues(): List<MessageType> {
        // return messages list sorted by key, descending
        return messages.sortedByDescending { it.first }.map { it.second }
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferViewHolder {
        val binding = ListItemTransferMsgBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TransferViewHolder(binding)
    }

    /**
     * Position indexes the sorted view, not the raw order of messages.
     */
    override fun onBindViewHolder(holder: TransferViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class TransferViewHolder(private val binding: ListItemTransferMsgBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val context = binding.tvMsg.context
            if (context != null) {
                // The generic error fills its two text fields into the string resource as format
                // arguments. Every other type uses its resource string as it is.
                val msgText = when (val message = messagesValues()[position]) {
                    is MessageOK.MessageNeutral ->
                        context.getString(message.msg)
                    is MessageOK.MessageSucces ->
                        context.getString(message.msg)
                    is MessageError.MessageErrorGeneric -> {
                        context.getString(
                            message.msg,
                            message.msgText1,
                            message.msgText2
                        )
                    }
                    is MessageError.MessageErrorSpecific -> {
                        context.getString(message.msg)
                    }
                }
                // This sorts again for the same position. Any MessageError, of either subtype,
                // gets the warning colour, neutral messages get the neutral colour and successes
                // get green.
                val msgColor = when (messagesValues()[position]) {
                    is MessageOK.MessageNeutral ->
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.neutral,
                            context.theme
                        )
                    is MessageError ->
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.warning,
                            context.theme
                        )
                    is MessageOK.MessageSucces ->
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.green,
                            context.theme
                        )
                }

                binding.tvMsg.text = msgText
                binding.tvMsg.setBackgroundColor(msgColor)
            }
        }
    }
}
