package ch.veltavan.util.annotation;

/**
 * Marks code that reads a private member of a ULC class.
 */
public @interface UlcPrivateMemberAccess
{
}
