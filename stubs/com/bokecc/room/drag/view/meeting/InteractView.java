// Stand-in for the room module's interaction panel of the meeting room (votes, answers, brainstorm,
// ballots, invite to mic): shows what is running as one line of text.
package com.bokecc.room.drag.view.meeting;

import android.content.Context;
import android.widget.TextView;

import com.bokecc.room.drag.view.interact.InviteCallback;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

public class InteractView extends TextView {
    private long lastTime;

    public InteractView(Context context) {
        super(context);
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    private void showing(String what) {
        setText(what);
        setVisibility(what.isEmpty() ? GONE : VISIBLE);
    }

    public void showVote(Vote vote) {
        showing("答题卡");
    }

    public void stopVote() {
        showing("答题结束");
    }

    public void hideVote() {
        showing("");
    }

    public void showVoteResult(VoteResult result) {
        showing("答题结果");
    }

    public void onAnswer(Integer answer) {
        showing("已答 " + answer);
    }

    public void startQuestion() {
        showing("抢答");
    }

    public void endQuestion() {
        showing("");
    }

    public void showBrainstorm(BrainStom brainStom) {
        showing("头脑风暴");
    }

    public void stopBrainstorm() {
        showing("");
    }

    public void showBallot(Ballot ballot) {
        showing("投票");
    }

    public void showBallotResult(BallotResult result) {
        showing("投票结果");
    }

    public void onInvite(InviteCallback callback) {
        showing("邀请上麦");
        callback.onInvited();
    }

    public void reset() {
        showing("");
    }
}
