package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told of a tap on a blur photo. It is the selection callback BlurAdapter takes, so a panel hands
 * itself to the adapter.
 */
public interface OnBlurItemClickListener extends Function1<BlurItem, Unit> {

    void onBlurItemClick(BlurItem blurItem);

    @Override
    default Unit invoke(BlurItem blurItem) {
        onBlurItemClick(blurItem);
        return Unit.INSTANCE;
    }
}
