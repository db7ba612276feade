/*
 * Maps a qualifier annotation and a constant value to a When verdict.
 */
package jc.lib.javax.lang.annotation.meta;

import java.lang.annotation.Annotation;

public interface CopyOfTypeQualifier<A extends Annotation> {
	When forConstantValue(A pAnnotation, Object pValue);
}
