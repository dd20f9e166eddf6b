package com.calmelix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calmelix.model.Player;
import com.calmelix.util.MessageSender;

import static com.calmelix.activity.GameActivity.GameAction.*;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final GameActivity a;

    GridItemClickListener(GameActivity a) {
        this.a = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameActivity.GameAction action = a.currentAction;
        Player target = a.players.get(position);
        if (action == NONE)
            return;
        String refused = !target.alive ? "不能选择已死亡的玩家"
                : !a.isSelfAlive() && action != HUNT_MAN && action != DELIVER_POLICE ? "你已死亡，不能行动" : null;
        if (refused != null) {
            MessageSender.send(a.uiHandler, GameActivity.UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", refused);
            return;
        }
        a.selectedIndex = position;
        if (action == KILL_MAN)
            a.voteKill(target.id);
        else if (action == PREDICT_MAN)
            a.predict(target.id);
        else if (action == POISON_MAN && a.poisonAvailable) {
            a.poisonAvailable = false;
            a.poisonPlayer(target.id);
        } else if (action == HUNT_MAN)
            a.shoot(target.id);
        else if (action == DELIVER_POLICE)
            a.deliverPolice(target.id);
    }
}
