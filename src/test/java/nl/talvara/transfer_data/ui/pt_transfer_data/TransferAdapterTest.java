/*
 * Checks, under Robolectric through AppTestBase, how TransferAdapter shows a mixed list of
 * messages. Messages are added out of key order. The adapter should bind them with the highest key
 * first. Messages that share a key should keep the order they were added in. Each row should be a
 * TextView with a ColorDrawable background chosen by the message's kind.
 */
package nl.talvara.transfer_data.ui.pt_transfer_data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import kotlin.Pair;
import nl.talvara.buckettest.AppTestBase;
import nl.talvara.transfer_data.R;
import nl.talvara.transfer_data.common.MessageError;
import nl.talvara.transfer_data.common.MessageOK;
import nl.talvara.transfer_data.common.MessageType;

/** The transfer messages: newest key first, each kind in its own colour. */
public class TransferAdapterTest extends AppTestBase {

    @Test
    public void showsMessagesByKeyDescendingInKindColours() {
        Application app = RuntimeEnvironment.getApplication();
        TransferAdapter adapter = new TransferAdapter();
        MessageType found = new MessageOK.MessageNeutral(R.string.msg_endpoint_found);
        // This row is expected to read "Connection error. boom", which is built from the error's
        // two strings joined by a space.
        MessageType failed = new MessageError.MessageErrorGeneric(R.string.error_msg_generic, "Connection error.", "boom");
        MessageType sent = new MessageOK.MessageSucces(R.string.msg_data_sent);
        MessageType partly = new MessageError.MessageErrorSpecific(R.string.msg_error_payload);
        adapter.getMessages().add(new Pair<>(1, found));
        adapter.getMessages().add(new Pair<>(3, failed));
        adapter.getMessages().add(new Pair<>(2, sent));
        // Both this message and the one above have key 2, and the expected order puts the sent
        // message first, so equal keys must keep insertion order.
        adapter.getMessages().add(new Pair<>(2, partly));

        String[] texts = {"Connection error. boom", app.getString(R.string.msg_data_sent),
                app.getString(R.string.msg_error_payload), app.getString(R.string.msg_endpoint_found)};
        int[] colours = {R.color.warning, R.color.green, R.color.warning, R.color.neutral};
        FrameLayout parent = new FrameLayout(app);
        for (int i = 0; i < texts.length; i++) {
            // Each position gets its own fresh holder and view type 0, so what one bind leaves
            // behind cannot affect the next row's check.
            TransferAdapter.TransferViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            TextView row = (TextView) holder.itemView;
            assertEquals(texts[i], row.getText().toString());
            // The cast fails unless the adapter sets a plain ColorDrawable as the row background.
            assertEquals(app.getColor(colours[i]), ((ColorDrawable) row.getBackground()).getColor());
        }
        // messagesValues must return the messages in the same order the rows were bound: key 3,
        // then both key-2 messages as added, then key 1.
        assertEquals(java.util.Arrays.asList(failed, sent, partly, found), adapter.messagesValues());
    }
}
