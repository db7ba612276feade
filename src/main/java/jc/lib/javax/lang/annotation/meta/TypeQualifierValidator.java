/*
 * Returns a When verdict for a constant value under a given qualifier annotation.
 */
package jc.lib.javax.lang.annotation.meta;

import java.lang.annotation.Annotation;

public interface TypeQualifierValidator<A extends Annotation> {
	When forConstantValue(A pAnnotation, Object pValue);
}
