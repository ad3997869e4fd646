// Stand-in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator: gives ConvenientBanner one Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
