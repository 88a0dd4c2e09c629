/*
 * Countdown built with 3000 and 500 that ignores ticks. When it finishes, it shows the VIP
 * toolbar's text action and plays the animation view, undoing what VipFragment's text-action
 * observer did when it started the timer.
 */
package unnamed;

public final class VipCountdownTimer extends PausableCountDownTimer {
    public final VipFragment fragment;

    public VipCountdownTimer(VipFragment fragment) {
        super(3000L, 500L);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        ((FragmentVipBinding) this.fragment.getBindingView()).toolbar.setShowTvAction(true);
        ((FragmentVipBinding) this.fragment.getBindingView()).animationView.playAnimation();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
