package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.directory.Group;
import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

public class OwnerMapper extends ReflectiveObjectMapper {

	private static final String PERSON_TYPE = "PERSON";

	public OwnerMapper(String elementName, String className, String methodName) {
		super(elementName, className, methodName);
	}

	public Object createObject(ObjectProxy proxy, ValueWrapper values)throws XMLException
    {
        //As we nolonger know if the values.getFirstValue() will be a Person object or a Group object
        //we have to perform the following command to automatically get the super class
        Class currentSuperClass= values.getFirstValue().getClass().getSuperclass();
        Class currentClass=values.getFirstValue().getClass();
        String superClassName=values.getFirstValue().getClass().getSuperclass().getName() ;
        // Keeps the simple name after the last dot; for example, a class whose superclass ends in
        // ".Person" gives "Person".
        String superClassType=superClassName.substring(superClassName.lastIndexOf(".")+1);

        // we have to use the wrapper for the Person object as the values.getFirstValue() is a Person object
        if(superClassType.equalsIgnoreCase(PERSON_TYPE)){
            try{
                // The wrapper class must have a constructor whose parameter type is exactly that
                // superclass.
                return Class.forName(getClassName()).getConstructor(currentSuperClass).newInstance((Person)values.getFirstValue());
            }catch(Exception e){
               throw new XMLException(e);
            }
        }

        //in any other case we'll use the Group wrapper Class Object
        try{
            // Any other value is cast to Group, so a value of another type fails here.
            return Class.forName(getClassName()).getConstructor(currentClass).newInstance((Group)values.getFirstValue());
         }catch(Exception e){
            throw new XMLException(e);
        }

  }

}
