// Stand-in for com.anythink.core.api.IATBaseAdAdapter (TopOn SDK): the interface of a network adapter. Type only.
package com.anythink.core.api;

public interface IATBaseAdAdapter {
}
