package unnamed;

public final class VipCountdownTimer extends PausableCountDownTimer {
    public final VipFragment fragment;

    public VipCountdownTimer(VipFragment fragment) {
        super(3000L, 500L);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        ((FragmentVipBinding) this.fragment.getBinding()).toolbar.setShowTvAction(true);
        ((FragmentVipBinding) this.fragment.getBinding()).animationView.e();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
